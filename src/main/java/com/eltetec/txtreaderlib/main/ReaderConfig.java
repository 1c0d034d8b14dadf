package com.eltetec.txtreaderlib.main;

/**
 * Holds the reader context of the open book so the read-aloud service can use it.
 */
public class ReaderConfig {
    private static final ReaderConfig INSTANCE = new ReaderConfig();
    private TxtReaderContext readerContext;

    private ReaderConfig() {
    }

    public static ReaderConfig getInstance() {
        return INSTANCE;
    }

    public void attach(TxtReaderContext readerContext) {
        this.readerContext = readerContext;
    }

    /**
     * The context last attached, or null.
     */
    public TxtReaderContext getReaderContext() {
        return readerContext;
    }
}
