/*
 * Holds one page of feedback as a list of Results with the total entry count and page count, set
 * and read through plain accessors with no logic or checks between them.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

import java.util.List;

public class FeedBacks {
    private List<Results> results;
    private int total;
    /**
     * Stored as given; nothing here derives it from total or from the size of results.
     */
    private int total_pages;

    public List<Results> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
}
