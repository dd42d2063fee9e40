/*
 * Keeps low-balance notification state in the app's SharedPreferences through AppPreferences. It
 * uses four separate keys: a per-account opt-in flag keyed by the stored username hash, a global
 * pending flag, a string set of notification ids, and a JSON list of BalanceTransferNotification
 * objects written with Gson. Each list method reads the whole list, changes it in memory and
 * writes it back with apply(), so every write replaces the stored JSON.
 */
package au.com.calvelix.travel.application.data.managers;

import android.content.SharedPreferences;

import account.store.AppPreferences;
import app.remoteconfig3.BalanceTransferStore;
import au.com.calvelix.travel.application.domain.models.BalanceTransferNotification;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.inject.Inject;

@Instrumented
public final class LowBalanceNotificationsManager implements BalanceTransferStore {
    public final AppPreferences preferences;
    public final Gson gson;

    @Inject
    public LowBalanceNotificationsManager(AppPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public boolean hasTransfer() {
        AppPreferences preferences = this.preferences;
        String usernameHash = preferences.preferences.getString("KEY_USERNAME_HASH", null);
        if (usernameHash != null) {
            String key = "KEY_HAS_ACCOUNT_OPTED_IN_FOR_LOW_BALANCE_NOTIFICATION".concat(usernameHash);
            SharedPreferences sharedPreferences = preferences.preferences;
            if (!sharedPreferences.getBoolean(key, false)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isTransferPending() {
        return this.preferences.preferences.getBoolean("KEY_IS_FROM_LOW_BALANCE_NOTIFICATION", false);
    }

    @Override
    public void setTransferPending(boolean pending) {
        this.preferences.saveBoolean("KEY_IS_FROM_LOW_BALANCE_NOTIFICATION", pending);
    }

    @Override
    public void markTransfersRead() {
        AppPreferences preferences = this.preferences;
        String usernameHash = preferences.preferences.getString("KEY_USERNAME_HASH", null);
        if (usernameHash != null) {
            preferences.saveBoolean("KEY_HAS_ACCOUNT_OPTED_IN_FOR_LOW_BALANCE_NOTIFICATION".concat(usernameHash), true);
        }
    }

    @Override
    public ArrayList<String> getTransferIds() {
        HashSet<String> defaultIds = new HashSet<>();
        Set<String> storedIds = this.preferences.preferences.getStringSet("KEY_LOW_BALANCE_NOTIFICATION", defaultIds);
        return new ArrayList<>(storedIds);
    }

    @Override
    public void setTransferCount(int id) {
        List<BalanceTransferNotification> transfers = getTransfers();
        ListIterator<BalanceTransferNotification> iterator = transfers.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().getRequestCode() == id) {
                iterator.remove();
            }
        }
        Gson gson = this.gson;
        // Serialization goes through New Relic's Gson instrumentation.
        String json = !(gson instanceof Gson) ? gson.toJson(transfers) : GsonInstrumentation.toJson(gson, transfers);
        this.preferences.preferences.edit().putString("KEY_STORED_BALANCE_TRANSFER_NOTIFICATIONS", json).apply();
    }

    @Override
    public void saveTransfer(BalanceTransferNotification transfer) {
        List<BalanceTransferNotification> transfers = getTransfers();
        transfers.add(transfer);
        Gson gson = this.gson;
        String json = !(gson instanceof Gson) ? gson.toJson(transfers) : GsonInstrumentation.toJson(gson, transfers);
        this.preferences.preferences.edit().putString("KEY_STORED_BALANCE_TRANSFER_NOTIFICATIONS", json).apply();
    }

    @Override
    public void refreshTransfers() {
        this.preferences.preferences.edit().remove("KEY_LOW_BALANCE_NOTIFICATION").apply();
    }

    @Override
    public List<BalanceTransferNotification> getTransfers() {
        String json = this.preferences.preferences.getString("KEY_STORED_BALANCE_TRANSFER_NOTIFICATIONS", "[]");
        Type type = new TypeToken<List<BalanceTransferNotification>>() {}.getType();
        Gson gson = this.gson;
        Object result;
        if (!(gson instanceof Gson)) {
            TypeToken token = TypeToken.get(type);
            result = json == null ? null : gson.fromJson(new StringReader(json), token);
        } else {
            result = GsonInstrumentation.fromJson(gson, json, type);
        }
        return (List<BalanceTransferNotification>) result;
    }

    @Override
    public void removeTransfer(String id) {
        ArrayList<String> ids = getTransferIds();
        ids.add(id);
        HashSet<String> idSet = new HashSet<>(ids);
        this.preferences.preferences.edit().putStringSet("KEY_LOW_BALANCE_NOTIFICATION", idSet).apply();
    }

    @Override
    public void clearTransfers() {
        this.preferences.preferences.edit().remove("KEY_STORED_BALANCE_TRANSFER_NOTIFICATIONS").apply();
    }
}
