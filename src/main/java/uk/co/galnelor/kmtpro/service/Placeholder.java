/*
 * An empty package-private class with no state or behaviour.
 */
package uk.co.galnelor.kmtpro.service;

class Placeholder {
}
