// Stand-in for the Firebase Firestore SDK: collects the arguments of an update call.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UpdateArguments {
    /** The first field and value, then the others, alternating field and value. */
    public static List<Object> collect(Object field, Object value, Object[] moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update. There must be an even number of arguments that alternate between field names and values");
        }
        List<Object> arguments = new ArrayList<>(Arrays.asList(field, value));
        arguments.addAll(Arrays.asList(moreFieldsAndValues));
        return arguments;
    }
}
