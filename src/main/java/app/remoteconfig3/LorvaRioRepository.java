/*
 * Card repository keyed by card-number Strings, with every method marked for worker threads. It
 * loads card lists, handles selection and the default card, history, transactions, top-ups,
 * payment steps and balance transfers. Many lookups take a forceRefresh flag. getCardsFlow and
 * getSelectedCardFlow are RxJava BehaviorSubjects, so a new subscriber first receives the latest
 * emitted value.
 */
package app.remoteconfig3;

import app.databinding.ActivityStopSearchBinding;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse;
import au.com.calvelix.travel.application.domain.models.CardFlowStep;
import au.com.calvelix.travel.application.domain.models.CardHistoryRequest;
import au.com.calvelix.travel.application.domain.models.TripKey;
import au.com.calvelix.travel.application.domain.models.DataResult;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.domain.models.TransactionGroups;

import app.tasks.Direction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@WorkerThread
public interface LorvaRioRepository {
    /**
     * Returns a boolean and accepts a nullable card number; updateCardPayment below takes the same
     * arguments but returns nothing.
     */
    boolean addCardPayment(@Nullable String cardNumber, CardFlowStep cardFlowStep);

    void clearCards();

    @Nullable
    String getCardNumber();

    io.reactivex.rxjava3.subjects.BehaviorSubject getCardsFlow();

    /**
     * Raw ArrayList, as are getCardTransactions, getCardList and getCachedCards, so callers must
     * cast the elements.
     */
    ArrayList getCardHistory(CardHistoryRequest request);

    boolean hasCardNumber(String cardNumber);

    boolean hasCards();

    boolean isCardInUse(String cardNumber);

    boolean isCardLinked(String cardNumber);

    boolean isCardRegistered();

    void removeCard(String cardNumber);

    void renameCard(String cardNumber, String name);

    void resetCard();

    /**
     * Nullable, so callers must handle the case where no card is selected.
     */
    @Nullable
    String getSelectedCard();

    void setDefaultCard(@Nullable String cardNumber);

    void topUpCard(String cardNumber, BigDecimal amount);

    /**
     * The third argument is a Direction despite its name; getDirection returns the same type for a
     * card.
     */
    void saveCardBalance(String cardNumber, long expiry, Direction aThreeDSData);

    void saveCardDetails(CardFlowStep flowState);

    void saveCardSettings(TripKey cardState);

    void updateCardPreference(String cardNumber, String key, Boolean value);

    List<BigDecimal> getTopUpAmounts(String cardNumber);

    ArrayList getCardTransactions(String cardNumber);

    io.reactivex.rxjava3.subjects.BehaviorSubject getSelectedCardFlow();

    void bindStopSearch(ActivityStopSearchBinding binding);

    void setCardEnabled(String cardNumber, boolean enabled);

    LorvaRio getCard(String cardNumber, boolean forceRefresh);

    void selectCard(String cardNumber);

    HashMap<String, String> getCardNames();

    void refreshCard(String cardNumber);

    Direction getDirection(String cardNumber);

    void clearCardCache(String cardNumber);

    /**
     * May return null, so callers must handle the case with no card to return.
     */
    @Nullable
    LorvaRio getDefaultCard(boolean forceRefresh);

    void updateCard(String cardNumber);

    /**
     * Paged form with page and pageSize plus two independent boolean flags; both ints are plain
     * values with no bounds stated.
     */
    TransactionGroups getTransactionGroups(String cardNumber, int page, int pageSize, boolean forceRefresh, boolean includePending);

    @Nullable
    LorvaRio getCurrentCard();

    /**
     * Wraps the list in DataResult, while getCards and getCardList return a bare List and a raw
     * ArrayList for the same flag.
     */
    DataResult<List<LorvaRio>> loadCards(boolean forceRefresh);

    void saveCardOrder(List<String> cardNumbers);

    void clearSelection();

    void setCardsLoaded(boolean loaded);

    ArrayList getCardList(boolean forceRefresh);

    void updateCardPayment(@Nullable String cardNumber, CardFlowStep cardFlowStep);

    void updateCardValue(String cardNumber, String value);

    void syncCards();

    @Nullable
    ArrayList getCachedCards();

    /**
     * Nullable, unlike getTopUpAmounts, which takes the same card number.
     */
    @Nullable
    List<BigDecimal> getCachedTopUpAmounts(String cardNumber);

    List<LorvaRio> getCards(boolean forceRefresh);

    @Nullable
    String getLastCardNumber();

    BalanceTransferResponse transferBalance(String fromCardNumber, String toCardNumber);

    /**
     * Amount looked up by card type alone, with no card number involved.
     */
    BigDecimal getAmountFor(LorvaRio.CardType type);

    void addCard(LorvaRioInput input);

    void checkCardInput(CharSequence cardNumber, CharSequence securityCode);

    boolean isCardSaved(String cardNumber);
}
