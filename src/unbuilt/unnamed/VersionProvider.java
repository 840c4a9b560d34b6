package unnamed;

final class VersionProvider {

    public static final VersionProvider instance = new VersionProvider();

    private VersionProvider() {
    }

    public static final Version2 createVersion() {
        return new Version2(2, 1, 21);
    }
}
