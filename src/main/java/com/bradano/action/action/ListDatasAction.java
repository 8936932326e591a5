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
     * @param tag
     * @param actionCallbackListener
     */
    void articleList(String type,String curpage,String pagesize,String tag,ActionCallbackListener actionCallbackListener);

    /**文章详情
     * @param id 文章类型
     * @param tag
     * @param actionCallbackListener
     */
    void articleDetails(String id,String tag,ActionCallbackListener actionCallbackListener);


    <T> void Get_Listarray(String pageSize, int page, List<T> datas, String objStr, ActionCallbackListener callback);

    /**
     * 我的消息列表
     *
     * @param curpage
     * @param pagesize
     * @param tag
     * @param actionCallbackListener
     */
    void my_message(int curpage, int pagesize, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 消息删除
     *
     * @param id
     * @param tag
     * @param actionCallbackListener
     */
    void act_delete_message(String id, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 订单标记已查看
     *
     * @param tag
     * @param actionCallbackListener
     */
    void haveRead(String tag, ActionCallbackListener actionCallbackListener);
    /**
     * 全部已读
     *
     * @param tag
     * @param actionCallbackListener
     */
    void act_all_read(String tag, ActionCallbackListener actionCallbackListener);

    /**
     * Both arguments are plain Strings, so passing them in the wrong order compiles without
     * error; keep the order as declared.
     */
    void act_message_detail(String id, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 我的消息删除接口
     * @param id
     * @param tag
     * @param callback
     */
    void deleteMyNews(String id, String  tag, ActionCallbackListener callback);

    /**
     * 我的消息 详情接口
     * @param id
     * @param tag
     * @param callback
     */
    void getMyNewsDetail(String id, String  tag, ActionCallbackListener callback);
}
