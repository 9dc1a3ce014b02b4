/*
 * Declares an empty package-private class with no fields or methods.
 */
package uk.co.galnelor.kmtpro.activities;

class UnusedStub {
}
