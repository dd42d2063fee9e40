/*
 * Plain holder of a symptom id and its level3Name, with a no-argument constructor plus getters and
 * setters, so it can be filled field by field or in one call.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import javax.annotation.Nullable;

@SuppressWarnings("unused")
public class SymptomResponse {
    String id;
    String level3Name;

    public SymptomResponse(){

    }

    public String getId() {
        return id;
    }

    public String getLevel3Name() {
        return level3Name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel3Name(String level3Name) {
        this.level3Name = level3Name;
    }

    /**
     * Takes level3Name first and id second, the reverse of the field order. Swapping the arguments
     * silently swaps the values.
     */
    public SymptomResponse(@Nullable String level3Name, String id) {
        this.id = id;
        this.level3Name = level3Name;
    }
}
