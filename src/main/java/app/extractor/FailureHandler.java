package app.extractor;

import app.device.Consumer;

/**
 * In every mode, accept only requires a non-null Subject.
 */
public final class FailureHandler implements Consumer {
    public final int mode;

    /**
     * Constructor for FailureHandler failure processor
     *
     * @param data Cache key data
     * @param exception Exception object
     * @param mode Processing mode
     */
    public FailureHandler(CacheKey data, Exception exception, int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object value) {
        // A non-Subject throws ClassCastException here. Null passes the cast and then throws
        // NullPointerException at getClass.
        Subject state = (Subject) value;
        switch (this.mode) {
            case 0:
                state.getClass();
                break;
            case 1:
            case 2:
                state.getClass();
                break;
            default:
                state.getClass();
                break;
        }
    }
}
