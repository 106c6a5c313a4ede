package app.marker;

/**
 * Stateless marker; all instances are equal to each other.
 */
public final class SingletonKey
{
    public final static SingletonKey INSTANCE = new SingletonKey();
    @Override
    public final boolean equals(Object obj)
    {
        return obj instanceof SingletonKey;
    }
    @Override
    public final int hashCode()
    {
        // Hashes by class so every instance shares one hash code, matching equals.
        return SingletonKey.class.hashCode();
    }
}
