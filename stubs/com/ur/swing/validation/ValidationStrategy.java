// Stand-in for the host's Swing validation: whether a text is valid.
package com.ur.swing.validation;

public interface ValidationStrategy {
    boolean isValid(String text);
}
