// Stand-in for Cardinal Components' Component: data attached to a provider such as an entity.
package dev.onyxstudios.cca.api.v3.component;

public interface Component {
}
