/*
 * Supplies the Tangram config dependencies for injection. The API client and manager
 * implementations are wrapped by ProxyFactory and cast back to their interfaces. The wrapped API
 * client is then handed to TangramDataRepository. The repository provider returns one shared
 * object after setting its application and apiClient, and the view-model provider builds a
 * TangramViewModel on that repository under the "view_models" name.
 */
package com.evtetec.pelretia.tangram.di

import android.app.Application
import androidx.lifecycle.ViewModel
import com.evtetec.pelretia.midichlorian.ProxyFactory
import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClient
import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClientImpl
import com.evtetec.pelretia.tangram.config.manger.RemoteTangramManger
import com.evtetec.pelretia.tangram.config.manger.RemoteTangramMangerImpl
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository
import com.evtetec.pelretia.tangram.config.viewModel.TangramViewModel
import javax.inject.Named
import javax.inject.Singleton

class TangramModule {

    @Singleton
    fun provideRemoteTangramApiClient(proxyFactory: ProxyFactory,
                                      remoteTangramApiClient: RemoteTangramApiClientImpl): RemoteTangramApiClient {
        // The cast assumes the proxy implements RemoteTangramApiClient; if it does not, a
        // ClassCastException is thrown.
        return proxyFactory.createProxy(remoteTangramApiClient) as RemoteTangramApiClient
    }

    @Singleton
    fun provideRemoteTangramManger(proxyFactory: ProxyFactory,
                                   remoteTangramManger: RemoteTangramMangerImpl): RemoteTangramManger {
        return proxyFactory.createProxy(remoteTangramManger) as RemoteTangramManger
    }

    @Singleton
    fun provideTangramDataRepository(
            application: Application,
            apiClient: RemoteTangramApiClient
    ): TangramDataRepository {
        // apply changes and returns the shared repository object itself, so every user sees the
        // application and apiClient assigned here.
        return TangramDataRepository.apply {
            TangramDataRepository.application = application
            TangramDataRepository.apiClient = apiClient
        }
    }

    @Named("view_models")
    fun provideTabFragmentViewModel(repository: TangramDataRepository): ViewModel {
        return TangramViewModel(repository)
    }
}
