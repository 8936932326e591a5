package com.bradano.dongda.myinterface;

import com.bradano.action.bean.BankList;

public interface IGetBankInformation {
    void getBankInformation(BankList.DataBean.ListBean listBean);

    void deleteBankInformation();
}
