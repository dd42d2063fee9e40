/*
 * Keeps validators in insertion order and answers questions about the group: the first error id,
 * whether all pass, whether any is non-empty, and a full validation pass. addOrReplace swaps a
 * validator by errorResId without changing the order.
 */
package app.format;

import app.validation.Validator;

import androidx.annotation.IdRes;

import java.util.LinkedHashSet;

public final class ValidatorGroup {
    public LinkedHashSet<Validator<?>> validators = new LinkedHashSet<>();

	
	public final void addValidator(Validator<?> validator) {
		// A validator already present by equals is ignored and keeps its place.
		this.validators.add(validator);
	}

	
	@IdRes
	public final int getFirstInvalidId() {
		// The order of adding decides which error is reported; 0 means no validator has an error.
		for (Validator<?> validator : this.validators) {
			if (validator.hasError) {
				return validator.errorResId;
			}
		}
		return 0;
	}

	
	public final boolean allValid() {
		for (Validator<?> validator : this.validators) {
			// An empty validator whose isValidOnFocusLost returns true also fails the group, even
			// without hasError set.
			if (validator.hasError || (validator.isEmpty() && validator.isValidOnFocusLost())) {
				return false;
			}
		}
		return true;
	}

	
	public final boolean hasInvalid() {
		for (Validator<?> validator : this.validators) {
			if (!validator.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	
	// Swaps in the validator in place of the one with the same id, keeping the order.
	public final void addOrReplace(Validator<?> validator) {
		// A fresh set replaces the field instead of editing the set being iterated. Every entry
		// with a matching errorResId maps to the new validator, which the set keeps once, at the
		// first match's place.
		if (this.validators.contains(validator)) {
			LinkedHashSet<Validator<?>> linkedHashSet = this.validators;
			LinkedHashSet<Validator<?>> linkedHashSet2 = new LinkedHashSet<>();
			for (Validator<?> validator2 : linkedHashSet) {
				if (validator2.errorResId == validator.errorResId) {
					linkedHashSet2.add(validator);
				} else {
					linkedHashSet2.add(validator2);
				}
			}
			this.validators = linkedHashSet2;
			return;
		}
		this.validators.add(validator);
	}

	
	public final boolean allComplete() {
		boolean allValid = true;
		for (Validator<?> validator : this.validators) {
			// There is no early exit: validate runs on every validator even after one fails.
			if (!validator.validate()) {
				allValid = false;
			}
		}
		return allValid;
	}
}
