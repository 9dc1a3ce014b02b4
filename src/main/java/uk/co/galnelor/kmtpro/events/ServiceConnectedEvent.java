/*
 * An empty class: its type alone is the message it carries.
 */
package uk.co.galnelor.kmtpro.events;

public class ServiceConnectedEvent
{
}
