/*
 * Regex replacement function that swaps each match for the mask character, repeated to the match's
 * length.
 */
package app.feedback3

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.MaskModel

class MaskMatchReplacer(private val mask: MaskModel) : (MatchResult) -> String {
    override fun invoke(matchResult: MatchResult) =
        mask.maskCharacter.toString().repeat(matchResult.value.length)
}
