/*
 * Unchecked exception holding only a message, without a cause.
 */
package jp.drarelor.widget;

/**
 * ウィジット生成時の実行時例外
 */
public class WidgetRuntimeException extends RuntimeException {
    public WidgetRuntimeException(String message) {
        super(message);
    }
}
