/*
 * Stored event: its date, whether it is still ahead, how it repeats, which image and colours its
 * row uses and which units its count shows. Strings start as "", so a Gson-built event that lacks
 * a field keeps "" rather than null.
 */
package com.syvivik.dayscounter.data.model;

public class Event {

  private String name = "";
  /**
   * "yyyy-MM-dd", the only form DateUtils.parseDate reads; the empty default doesn't parse.
   */
  private String date = "";
  /**
   * "future" or "past", flipped by EventViewModel.
   */
  private String type = "";
  /**
   * "1" is weekly, "2" monthly, and anything else yearly when EventViewModel moves the date.
   */
  private String repeat = "";
  /**
   * Local file path, written by EventViewModel.downloadImage once the cloud copy is saved.
   */
  private String image = "";
  private String imageCloudPath = "";
  private int imageID;
  private int imageColor;
  private int pictureDim;
  private int fontColor;
  private float titleFontSize;
  private float counterFontSize;
  private String fontType = "";
  private boolean lineDividerSelected;
  /**
   * These four flags pick the units that DateUtils counts and prints.
   */
  private boolean formatYearsSelected;
  private boolean formatMonthsSelected;
  private boolean formatWeeksSelected;
  private boolean formatDaysSelected;

  public final String getName() {
    return name;
  }

  public final String getDate() {
    return date;
  }

  public final void setDate(String date) {
    this.date = date;
  }

  public final String getType() {
    return type;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final String getRepeat() {
    return repeat;
  }

  public final String getImage() {
    return image;
  }

  public final void setImage(String image) {
    this.image = image;
  }

  public final String getImageCloudPath() {
    return imageCloudPath;
  }

  public final int getImageID() {
    return imageID;
  }

  public final int getImageColor() {
    return imageColor;
  }

  public final int getPictureDim() {
    return pictureDim;
  }

  public final int getFontColor() {
    return fontColor;
  }

  public final float getTitleFontSize() {
    return titleFontSize;
  }

  public final float getCounterFontSize() {
    return counterFontSize;
  }

  public final String getFontType() {
    return fontType;
  }

  public final boolean getLineDividerSelected() {
    return lineDividerSelected;
  }

  public final boolean getFormatYearsSelected() {
    return formatYearsSelected;
  }

  public final boolean getFormatMonthsSelected() {
    return formatMonthsSelected;
  }

  public final boolean getFormatWeeksSelected() {
    return formatWeeksSelected;
  }

  public final boolean getFormatDaysSelected() {
    return formatDaysSelected;
  }
}
