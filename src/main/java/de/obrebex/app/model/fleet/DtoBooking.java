package de.obrebex.app.model.fleet;

import java.io.Serializable;

public class DtoBooking implements Serializable {

	/**
	 * unique booking id
	 */
	String id;

	/**
	 * booking object
	 */
	DtoBO bookingObject;

	/**
	 * @return id
     */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return bookingObject
     */
	public DtoBO getBookingObject() {
		return bookingObject;
	}

	public void setBookingObject(DtoBO bookingObject) {
		this.bookingObject = bookingObject;
	}

	/**
	 * @return station id without the prefix before the first dash
     */
	public String getBuzeStationId() {
		String stationId = bookingObject.getStationID();
		int firstDash = stationId.indexOf("-");
		return stationId.substring(firstDash + 1);
	}

	/**
	 * @return car id without the prefix before the first dash
     */
	public String getBuzeBoId() {
		String boId = bookingObject.getId();
		int firstDash = boId.indexOf("-");
		return boId.substring(firstDash + 1);
	}

    /**
     * As a non-static inner class, each instance holds its enclosing DtoBooking, which is
     * serialized along with it.
     */
    public class DtoBO implements Serializable {

		String id; //which car is booked
		String vehicleClassID; // which wk
		String stationID; // where is located

		/**
		 *
		 * @return bookingObject id
		 */
		public String getId() {
			return id;
		}

		public String getVehicleClassID() {
			return vehicleClassID;
		}

		public String getBuzeWagenId() {
			String wagenId = vehicleClassID;
			int firstDash = wagenId.indexOf("-");
			return wagenId.substring(firstDash + 1);
		}

		public void setVehicleClassID(String vehicleClassID) {
			this.vehicleClassID = vehicleClassID;
		}

		public String getStationID() {
			return stationID;
		}

		public void setStationID(String stationID) {
			this.stationID = stationID;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
