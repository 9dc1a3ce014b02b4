/*
 * Each constant is a single shared instance, so enabled is one mutable flag per group that every
 * character of that group sees; only MISC starts disabled.
 */
package uk.co.galnelor.kmtpro.morse;

public enum CharacterGroup {
    ALPHABETIC (true), NUMERIC (true), PUNCTUATION (true), PROSIGN (true), NONENGLISH (true), MISC (false);

    private boolean enabled;

    CharacterGroup(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean getEnabled() { return enabled; }

}
