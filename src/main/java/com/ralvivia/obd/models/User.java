/*
 * Keeps one test-drive record through Sugar ORM by extending SugarRecord, storing the name, phone
 * number, email, timing values, feedback and two identifiers as strings. Each getter replaces a
 * null field with a default. Most fields default to the empty string, the duration defaults to "0"
 * and feedback defaults to "[]", so callers always get a non-null value.
 */
package com.ralvivia.obd.models;

import com.orm.SugarRecord;

public class User extends SugarRecord {

  public String name;
  /**
   * All timing values are plain strings, and nothing here parses or checks their format.
   * testDriveStartTimeString is stored as a separate field next to testDriveStartTime.
   */
  public String phoneNumber, emailId, testDriveStartTime, testDriveEndTime, testDriveDuration, feedback, dealerId;
  private String spearId;
  private String testDriveStartTimeString;

  /**
   * The empty constructor lets Sugar ORM create instances when it loads rows.
   */
  public User() {

  }

  /**
   * Takes ten values in the order of the field list and assigns each one unchanged, nulls
   * included. The getters, not this constructor, supply the defaults.
   */
  public User(String name, String phoneNumber,
              String emailId, String testDriveStartTime,
              String testDriveEndTime,
              String testDriveDuration,
              String feedback,
              String dealerId, String spearId, String testDriveStartTimeString) {
    super();
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.emailId = emailId;
    this.testDriveStartTime = testDriveStartTime;
    this.testDriveEndTime = testDriveEndTime;
    this.testDriveDuration = testDriveDuration;
    this.feedback = feedback;
    this.dealerId = dealerId;
    this.spearId = spearId;
    this.testDriveStartTimeString = testDriveStartTimeString;
  }

  public String getName() {
      return name == null ? "" : name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPhoneNumber() { return phoneNumber == null ? "" : phoneNumber; }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getEmailId() { return emailId == null ? "" : emailId; }

  public void setEmailId(String emailId) {
    this.emailId = emailId;
  }

  public String getTestDriveStartTime() {
      return testDriveStartTime == null ? "" : testDriveStartTime;
  }

  public void setTestDriveStartTime(String testDriveStartTime) {
    this.testDriveStartTime = testDriveStartTime;
  }

  public String getTestDriveEndTime() {
      return testDriveEndTime == null ? "" : testDriveEndTime;
  }

  public void setTestDriveEndTime(String testDriveEndTime) {
    this.testDriveEndTime = testDriveEndTime;
  }

  public String getTestDriveDuration() {
      // Defaults to "0" instead of an empty string, so a missing duration reads as zero.
      return testDriveDuration == null ? "0" : testDriveDuration;
  }

  public void setTestDriveDuration(String testDriveDuration) {
    this.testDriveDuration = testDriveDuration;
  }

  /**
   * Defaults to "[]" instead of an empty string when no feedback was stored.
   */
  public String getFeedback() { return feedback == null ? "[]" : feedback; }

  public void setFeedback(String feedback) {
    this.feedback = feedback;
  }

  public String getDealerId() { return dealerId == null ? "" : dealerId; }

  public void setDealerId(String dealerId) {
    this.dealerId = dealerId;
  }

  public String getSpearId() { return spearId == null ? "" : spearId; }

  public void setSpearId(String spearId) {
    this.spearId = spearId;
  }

  public String getTestDriveStartTimeString() {
      return testDriveStartTimeString == null ? "" : testDriveStartTimeString;
  }

  public void setTestDriveStartTimeString(String testDriveStartTimeString) {
    this.testDriveStartTimeString = testDriveStartTimeString;
  }
}
