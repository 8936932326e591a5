package com.bradano.dongda.myinterface;

import com.bradano.action.bean.FixedBankList;

public interface ISetBank {
    void setBank(FixedBankList.DataBean.ListBean bankBean);
}
