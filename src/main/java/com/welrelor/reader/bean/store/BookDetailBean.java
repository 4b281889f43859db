/*
 * Holds a book's store detail as plain strings: introduction, price and the favourite, rating and
 * review counts, each read and written through a getter and setter with no parsing or checks.
 */
package com.welrelor.reader.bean.store;

public class BookDetailBean {
    /**
     * The counts are strings, so callers must parse them before any arithmetic, and a value that
     * was never set stays null.
     */
    private String fav_count;
    private String introduction;
    private String price;
    private String rate_count;
    private String review_count;

    public String getFav_count() {
        return fav_count;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPrice() {
        return price;
    }

    public String getRate_count() {
        return rate_count;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRate_count(String rate_count) {
        this.rate_count = rate_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }
}
