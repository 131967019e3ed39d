package com.galdaren.medical.terminologies.model;

/**
 * Plain holder for one term. Fields keep Java defaults (null or 0) until set, except count, which
 * starts at 0, and favorite, which starts at false.
 */
public class TermDetail {
    private String name;
    private String summary;
    private String definition;
    private String example;
    private int index;
    private int count=0;
    public boolean favorite=false;


    public String getDefinition() {
        return definition;
    }

    public String getExample() {
        return example;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
