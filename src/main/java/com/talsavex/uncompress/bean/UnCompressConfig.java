package com.talsavex.uncompress.bean;

/**
 * The extract settings; only the members CharSetSelectDialogFragment uses.
 */
public class UnCompressConfig {
    private String charset;

    public UnCompressConfig get() {
        return this;
    }

    public String getCharset() {
        return charset;
    }
}
