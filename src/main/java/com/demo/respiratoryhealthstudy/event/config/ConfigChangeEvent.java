/*
 * Event carrying an identifier and whether capacity is open; both are set only in the constructor
 * and have no setters.
 */
package com.demo.respiratoryhealthstudy.event.config;

public class ConfigChangeEvent {

	/** 唯一标识 */
	private String uuid;
	private boolean capacityOpen;

	public ConfigChangeEvent(String uuid, boolean capacityOpen) {
		this.uuid = uuid;
		this.capacityOpen = capacityOpen;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isCapacityOpen() {
		return capacityOpen;
	}

	@Override
	public String toString() {
		return "ConfigChangeEvent{" +
				"uuid='" + uuid + '\'' +
				", capacityOpen=" + capacityOpen +
				'}';
	}
}
