/*
 * Unchecked exception wrapping a cause; load throws it for an action class that cannot be loaded.
 */
package jp.drarelor.widget;

/**
 * アプリケーション設定の読み込みに失敗したことを表す例外
 */
public class ApplicationConfigException extends RuntimeException {
    public ApplicationConfigException(Throwable cause) {
        super(cause);
    }
}
