// Stand-in for the Firebase Firestore SDK: holds a target object under a tag; tag 13 is the
// persistent cache index manager, whose target is the ClientProvider.
package unnamed;

public final class TaggedHolder {
    public final int tag;
    public Object target;

    public TaggedHolder(int tag) {
        this.tag = tag;
    }
}
