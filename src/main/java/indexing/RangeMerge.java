/*
 * Builds a value from the parameters in an o_2. The lists from a() and b() each become a j_2 when
 * present and stay null when absent. The value from c() is converted to a Node through g_2.a. The
 * class only stores these values and prints them in toString.
 */
package indexing;

import com.google.firebase.database.connection.o_2;
import com.google.firebase.database.core.j_2;
import com.google.firebase.database.snapshot.Node;

import java.util.List;

public final class RangeMerge
{
    private final j_2 exclusiveStart;
    private final j_2 inclusiveEnd;
    private final Node                snap;

    public RangeMerge( final o_2 optionalQueryParams) {
        List<String> start = optionalQueryParams.a();
        // A null list leaves the bound null instead of creating an empty j_2. toString then prints
        // it as "null".
        this.exclusiveStart = start != null ? new j_2(start) : null;
        List<String> end = optionalQueryParams.b();
        this.inclusiveEnd = end != null ? new j_2(end) : null;
        this.snap = com.google.firebase.database.snapshot.g_2.a(optionalQueryParams.c());
    }

    @Override
    public final String toString() {
        return "RangeMerge{optExclusiveStart=" + this.exclusiveStart + ", optInclusiveEnd=" + this.inclusiveEnd + ", snap=" + this.snap + '}';
    }
}
