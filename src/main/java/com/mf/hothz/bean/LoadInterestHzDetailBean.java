/*
 * Extends BaseBean with one nested HzDetailBean holding the simplified form, traditional form and
 * explanation of a single character. hz_info is null until set.
 */
package com.mf.hothz.bean;

/**
 * @describe 趣味识字详情返回参数
 */
public class LoadInterestHzDetailBean extends BaseBean {
    private HzDetailBean hz_info;

    public HzDetailBean getHz_info() {
        return hz_info;
    }

    public void setHz_info(HzDetailBean hz_info) {
        this.hz_info = hz_info;
    }

    /**
     * This is an inner, non-static class, so each HzDetailBean keeps a hidden link to an enclosing
     * LoadInterestHzDetailBean and can only be built through one, as in outer.new HzDetailBean().
     * It has only the implicit no-argument constructor, and its three strings are null until set.
     */
    public class HzDetailBean {
        /**
         * hz_simple : 矮
         * hz_tradition : 矮
         * hz_explain : 矮，身材短小。
         */

        private String hz_simple;
        private String hz_tradition;
        private String hz_explain;

        public String getHz_simple() {
            return hz_simple;
        }

        public void setHz_simple(String hz_simple) {
            this.hz_simple = hz_simple;
        }

        public String getHz_tradition() {
            return hz_tradition;
        }

        public void setHz_tradition(String hz_tradition) {
            this.hz_tradition = hz_tradition;
        }

        public String getHz_explain() {
            return hz_explain;
        }

        public void setHz_explain(String hz_explain) {
            this.hz_explain = hz_explain;
        }
    }
}
