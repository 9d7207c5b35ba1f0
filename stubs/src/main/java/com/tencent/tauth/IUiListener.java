/* Stand-in for Tencent's QQ sign-in SDK (com.tencent.tauth): the sign-in result. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
