package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

import java.util.List;

/**
 * All methods return void; results arrive only through the listener passed last. Paging values are
 * Strings in articleList but ints in my_message, so callers convert differently for each.
 */
public interface ListDatasAction {
    /**
     * 文章列表
     * @param type 文章类别
     * @param curpage 页数
     * @param pagesize 页面显示数据数量
     * @param actionCallbackListener
     */
    void articleList(String type,String curpage,String pagesize,String name,ActionCallbackListener actionCallbackListener);

    /**文章详情
     * @param id 文章类型
     * @param id2 具体信息ID
     * @param actionCallbackListener
     */
    void articleDetails(String id,String id2,ActionCallbackListener actionCallbackListener);


    <T> void Get_Listarray(String url, int num, List<T> list, String token, ActionCallbackListener callback);

    /**
     * 我的消息列表
     *
     * @param curpage
     * @param pagesize
     * @param seller_i
     * @param actionCallbackListener
     */
    void my_message(int curpage, int pagesize, String seller_i, ActionCallbackListener actionCallbackListener);

    /**
     * 消息删除
     *
     * @param type
     * @param uid
     * @param actionCallbackListener
     */
    void act_delete_message(String type, String uid, ActionCallbackListener actionCallbackListener);

    /**
     * 订单标记已查看
     *
     * @param id
     * @param actionCallbackListener
     */
    void haveRead(String id, ActionCallbackListener actionCallbackListener);
    /**
     * 全部已读
     *
     * @param token
     * @param actionCallbackListener
     */
    void act_all_read(String token, ActionCallbackListener actionCallbackListener);

    /**
     * Both identifiers are plain Strings, so passing them in the wrong order compiles without
     * error; keep the order as declared.
     */
    void act_message_detail(String seller_id, String s, ActionCallbackListener actionCallbackListener);

    /**
     * 我的消息删除接口
     * @param goods_id
     * @param id
     * @param callback
     */
    void deleteMyNews(String goods_id, String  id, ActionCallbackListener callback);

    /**
     * 我的消息 详情接口
     * @param goods_id
     * @param id
     * @param callback
     */
    void getMyNewsDetail(String goods_id, String  id, ActionCallbackListener callback);
}
