package com.bradano.dongda.myinterface;

import android.view.View;

public interface ItemClickListener {
    void clickItem(int position, View v);
}
