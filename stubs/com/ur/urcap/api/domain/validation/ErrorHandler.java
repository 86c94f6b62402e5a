// Stand-in for the plug-in API: what a builder does with a value out of range.
package com.ur.urcap.api.domain.validation;

public enum ErrorHandler {
    AUTO_CORRECT
}
