package com.norrezo.found.ui.view;

import java.sql.Timestamp;

import org.eclipse.swt.graphics.Image;

/**
 * A problem shown in ProblemView. The view sets its id and time when it arrives; the sender can
 * append detail lines to getDetailInfo(), which a double-click on the description shows.
 */
public class Problem {

    private int id;
    private LEVEL level;
    private Timestamp time;
    private String source;
    private String location;
    private String desc;
    private StringBuilder detailInfo = new StringBuilder();

    public Problem(LEVEL level, String source, String location, String desc) {
        this.level = level;
        this.source = source;
        this.location = location;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LEVEL getLevel() {
        return level;
    }

    /** The level's icon, shown in the "icon" column. */
    public Image getIcon() {
        return level.getImage();
    }

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public String getLocation() {
        return location;
    }

    public String getDesc() {
        return desc;
    }

    public StringBuilder getDetailInfo() {
        return detailInfo;
    }

    /** One line of the copy action, tab-separated. */
    public String toString() {
        return id + "\t" + level.getDesc() + "\t" + time + "\t" + source + "\t" + location + "\t" + desc;
    }
}
