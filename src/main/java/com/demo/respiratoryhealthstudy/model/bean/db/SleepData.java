/*
 * Holds one sleep record's fields in memory; SleepDataDao stores each instance as a row of the
 * SLEEP_DATA table.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

public class SleepData {
	private String dataUniqueId;
	private String healthCode;
	private long startTime;
	private long endTime;
	private int endType;
	private int index;
	private boolean uploadToHiResearch;

	public SleepData() {
	}

	/**
	 * Parameter order matches the SLEEP_DATA column order, and SleepDataDao.readEntity passes
	 * cursor values positionally in that order. Reordering these parameters without changing the
	 * DAO would put values into the wrong fields, for example swapping startTime and endTime.
	 */
	public SleepData(String dataUniqueId, String healthCode, long startTime, long endTime, int endType, int index, boolean uploadToHiResearch) {
		this.dataUniqueId = dataUniqueId;
		this.healthCode = healthCode;
		this.startTime = startTime;
		this.endTime = endTime;
		this.endType = endType;
		this.index = index;
		this.uploadToHiResearch = uploadToHiResearch;
	}

	public String getDataUniqueId() {
		return dataUniqueId;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getEndType() {
		return endType;
	}

	public String getHealthCode() {
		return healthCode;
	}

	public int getIndex() {
		return index;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean getUploadToHiResearch() {
		return uploadToHiResearch;
	}

	public void setDataUniqueId(String dataUniqueId) {
		this.dataUniqueId = dataUniqueId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEndType(int endType) {
		this.endType = endType;
	}

	public void setHealthCode(String healthCode) {
		this.healthCode = healthCode;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setUploadToHiResearch(boolean uploadToHiResearch) {
		this.uploadToHiResearch = uploadToHiResearch;
	}
}
