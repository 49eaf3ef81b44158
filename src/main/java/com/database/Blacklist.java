package com.database;

import java.util.Objects;

/**
 * One row of the blacklist, white_list or block_history table; two entries are equal when their
 * phone numbers are, so a list can be searched with contains(new Blacklist(number)).
 */
public class Blacklist {
    public long id;
    public String phoneNumber;
    public String title;
    public String dateTime;

    public Blacklist() {
    }

    public Blacklist(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public boolean equals(Object o) {
        // Only the phone number counts, so id, title and date are ignored. Two entries with null
        // numbers are equal.
        return o instanceof Blacklist && Objects.equals(phoneNumber, ((Blacklist) o).phoneNumber);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals, so it hashes the number alone. A null number hashes to 0.
        return Objects.hashCode(phoneNumber);
    }
}
