/*
 * Enum constants; the test keys dialog arguments by Common.Type's name and passes UIType.Mobile's
 * ordinal as the value.
 */
package com.sslwireless.sslcommerzlibrary.model.util;

public class SSLCEnums {

    public enum Common { Type }

    public enum UIType { Mobile }
}
