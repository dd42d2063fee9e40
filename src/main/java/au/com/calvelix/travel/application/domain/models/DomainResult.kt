/*
 * Pairs a payload with an optional Throwable so one object can report both data and failure;
 * equality, hashing and toString rely only on these two fields, and a null data hashes as 0.
 */
package au.com.calvelix.travel.application.domain.models

class DomainResult<T>(
    val error: Throwable?,
    val data: T,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomainResult<*>) return false

        if (data != other.data) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomainResult(data=$data, error=$error)"
    }
}
