// Stand-in for Cardinal Components' ServerTickingComponent: a component ticked with its entity on the server.
package dev.onyxstudios.cca.api.v3.component.tick;

import dev.onyxstudios.cca.api.v3.component.Component;

public interface ServerTickingComponent extends Component {
    void serverTick();
}
