/*
 * A no-argument callback; the test sees showThirdFlashWithCallback run one at once.
 */
package com.mirolia.ul;

public interface ICallback {
    void doCallback();
}
