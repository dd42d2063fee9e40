// Stand-in for DBFlow's minified UUIDConverter (package `pa`, DBFlow is not served here): a UUID as
// its text form.
package pa;

import java.util.UUID;

public final class i_2 extends h<String, UUID> {
    @Override
    public String getDBValue(UUID model) {
        return model == null ? null : model.toString();
    }

    @Override
    public UUID getModelValue(String data) {
        return data == null ? null : UUID.fromString(data);
    }
}
