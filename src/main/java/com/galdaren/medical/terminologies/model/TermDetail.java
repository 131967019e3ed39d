package com.galdaren.medical.terminologies.model;

/**
 * Plain holder for one term. Fields keep Java defaults (null or 0) until set, except favorite, which
 * starts at 0, and found, which starts at false.
 */
public class TermDetail {
    private String name;
    private String alias;
    private String bookmark;
    private String definition;
    private int index;
    private int favorite=0;
    public boolean found=false;


    public String getBookmark() {
        return bookmark;
    }

    public String getDefinition() {
        return definition;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

}
