/* Stand-in for the 233 Leyuan (MetaApi) SDK's init callback (see MetaApi). */
package com.meta.android.mpg.initialize;

public interface InitCallback {
    void onInitializeSuccess();

    void onInitializeFail(int errCode, String errMsg);
}
