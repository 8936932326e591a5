package com.bradano.dongda.myinterface;

public interface onDataChangeListener {
    void dataChange();

    void removeData(String recId);

    void Updata(int number, String rec_id, String goodsId);
}
