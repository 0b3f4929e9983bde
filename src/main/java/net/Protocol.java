package net;

/** HTTP protocol versions. */
public enum Protocol {
    HTTP_1_0, HTTP_1_1
}
