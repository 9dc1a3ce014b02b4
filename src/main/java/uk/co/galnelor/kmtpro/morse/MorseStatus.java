/*
 * Feed loader states that RssFeedLoader sets and its is-methods test.
 */
package uk.co.galnelor.kmtpro.morse;

public enum MorseStatus
{
	EMPTY,
	READY,
	FAILED,
	UPDATING
}
