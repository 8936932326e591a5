/*
 * Paged product reviews under data: a pager, a rank_num summary, and one CommentListBean per
 * review, each with shaidan_imgs image entries. Only getters exist, so every object and list reads
 * null and page_count reads 0 until filled.
 */
package com.bradano.action.bean;

import java.util.List;

public class GoodsCommentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PagerBean pager;
        private RankNumBean rank_num;
        private List<CommentListBean> comment_list;

        public PagerBean getPager() {
            return pager;
        }

        public RankNumBean getRank_num() {
            return rank_num;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public static class PagerBean {
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }

        /**
         * All counts are strings and are never summed or parsed here, so a share such as rank_a 8
         * of rank_total 10, giving 80%, needs both values parsed first.
         */
        public static class RankNumBean {
            private String rank_total;
            private String rank_a;
            private String rank_b;
            private String rank_c;

            public String getRank_total() {
                return rank_total;
            }

            public String getRank_a() {
                return rank_a;
            }

            public String getRank_b() {
                return rank_b;
            }

            public String getRank_c() {
                return rank_c;
            }
        }

        public static class CommentListBean {
            private String headimg;
            private String user_name;
            /**
             * comment_rank is text, so showing it as a number of stars needs parsing.
             */
            private String comment_rank;
            /**
             * add_time_str is kept as a string, not a parsed time.
             */
            private String add_time_str;
            private String content;
            private String goods_attr;
            private List<ShaidanImgsBean> shaidan_imgs;

            public String getHeadimg() {
                return headimg;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getComment_rank() {
                return comment_rank;
            }

            public String getAdd_time_str() {
                return add_time_str;
            }

            public String getContent() {
                return content;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public List<ShaidanImgsBean> getShaidan_imgs() {
                return shaidan_imgs;
            }

            /**
             * Each image entry holds one image string; the list reads null if it was never set.
             */
            public static class ShaidanImgsBean {
                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
