package com.almenia.android.ui.function.toolsbox.inf;

public interface OrderOrRenewDialogListener {
    void toBuy();
    void toRenew();
    void toUpdate();
}
