/*
 * Looks up Android Address matches for a search text, possibly throwing any Exception.
 */
package app.contracts;

import android.location.Address;

import java.util.List;

public interface AddressLookup {
    List<Address> findAddresses(String searchText) throws Exception;
}
