/*
 * Declares the Retrofit endpoints for the app's social network and for its health data. The social
 * side covers friends, communities, posts, comments and notifications; the health side covers the
 * IGEV questionnaire, self-declared measures and vaccines. Methods with absolute URLs go straight
 * to the social API host, while relative paths such as "composites/feed" or "igev/aplicar" resolve
 * against the base URL of the Retrofit instance that creates this interface. Every call returns an
 * RxJava Single or Completable, so no request is sent until a caller subscribes, and each
 * subscription sends a new request. A bare model return type signals an error on non-2xx statuses,
 * while Response<...> hands every status to the caller to inspect.
 */
package br.com.dorvelin.sesivivamais.model.remote

import br.com.dorvelin.sesivivamais.model.entidade.ComentarioPostResponse
import br.com.dorvelin.sesivivamais.model.entidade.ComentarioResponse
import br.com.dorvelin.sesivivamais.model.entidade.FeedsResponse
import br.com.dorvelin.sesivivamais.model.entidade.GenericResponse
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.GruposResponse
import br.com.dorvelin.sesivivamais.model.entidade.ListaNaoAmigosResponse
import br.com.dorvelin.sesivivamais.model.entidade.Membro
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.model.entidade.MembrosResponse
import br.com.dorvelin.sesivivamais.model.entidade.NotificacaoResponse
import br.com.dorvelin.sesivivamais.model.entidade.QuestionarioResposta
import br.com.dorvelin.sesivivamais.model.entidade.ResponseQuestionarioIGEV
import br.com.dorvelin.sesivivamais.model.entidade.ResultadoQuestionario
import br.com.dorvelin.sesivivamais.model.entidade.SaudeResponse
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoAmizadeResponse
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoGrupoResponse
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.entidade.Vacina
import br.com.dorvelin.sesivivamais.model.entidade.Vacinas
import br.com.dorvelin.sesivivamais.model.remote.consulta.ComentarioConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.CurtidaConsulta
import br.com.dorvelin.sesivivamais.model.remote.consulta.HistoricoIgev
import br.com.dorvelin.sesivivamais.model.remote.consulta.NovaVacina

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin fills in default arguments at the call site before the Retrofit proxy runs, so the query
 * parameter is still sent. For example, getAmigos(2) requests pagina=2&tamanho=15.
 */
interface RedeService {

    /**
     * Pages through users who are not yet friends, narrowed by the buscar text; a page holds 20 by
     * default.
     */
    @GET("https://www.rede-saude.example/rst-api/amigos/listar_nao_amigos/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getNaoAmigos(
        @Query("pagina") pagina: Int,
        @Query("buscar") filtro: String = "",
        @Query("tamanho") tamanho: Int = 20
    ): Single<ListaNaoAmigosResponse>

    /**
     * The friend list reuses the generic page wrapper over Usuario, and its default page size is
     * 15, not the 20 used for non-friends.
     */
    @GET("https://www.rede-saude.example/rst-api/amigos/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getAmigos(
        @Query("pagina") pagina: Int,
        @Query("tamanho") tamanho: Int = 15
    ): Single<GenericResponse<Usuario>>

    /**
     * Lists invitations the current user has received but not yet answered, 10 per page by
     * default.
     */
    @GET("https://www.rede-saude.example/rst-api/amigos/listar_convites_recebidos/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getSolicitacoesAmizade(
        @Query("pagina") pagina: Int,
        @Query("tamanho") tamanho: Int = 10): Single<SolicitacaoAmizadeResponse>

    /**
     * The invitation id goes in the path. ResponseBody gives the raw, undecoded reply, and the
     * Single errors on any non-2xx status.
     */
    @POST("https://www.rede-saude.example/rst-api/amigos/{id}/aceitar_convite/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun aceitarSolicitacaoAmizade(
        @Path("id") idSolicitacao: Long
    ): Single<ResponseBody>

    /**
     * Wrapping Usuario in Response lets the caller read the status and error body on failure
     * instead of receiving an error signal. The Usuario body is decoded only for successful
     * replies.
     */
    @POST("https://www.rede-saude.example/rst-api/amigos/adicionar/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun adicionarAmigo(
        @Body membro: Membro
    ): Single<Response<Usuario>>

    /**
     * Takes an Int id while accepting and refusing take Long. Response<Void> discards the body, so
     * only the status code reaches the caller.
     */
    @DELETE("https://www.rede-saude.example/rst-api/amigos/{id}/remover_convite/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun cancelarConvite(
        @Path("id") conviteId: Int
    ): Single<Response<Void>>

    /**
     * Same shape as aceitarSolicitacaoAmizade but hits negar_convite, so the caller only learns
     * success or an error.
     */
    @POST("https://www.rede-saude.example/rst-api/amigos/{id}/negar_convite/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun recusarSolicitacaoAmizade(
        @Path("id") idSolicitacao: Long
    ): Single<ResponseBody>

    /**
     * Social posts feed, paged with 10 posts by default.
     */
    @GET("https://www.rede-saude.example/rst-api/posts/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getPostagemRedeSocial(
        @Query("pagina") pagina: Int,
        @Query("tamanho") tamanho: Int = 10
    ): Single<FeedsResponse>

    /**
     * Declares tamanho before pagina, the reverse of most methods here, so positional callers must
     * pass the size first. It also sends no explicit headers.
     */
    @GET("https://www.rede-saude.example/rst-api/comunidades")
    fun listaTodosGrupos(
        @Query("tamanho") tamanho: Int,
        @Query("pagina") pagina: Int
    ): Single<GruposResponse>

    /**
     * Takes no page number, so a call can only choose how many of the user's communities to ask
     * for (20 by default).
     */
    @GET("https://www.rede-saude.example/rst-api/usuarios/{id}/comunidades")
    fun listaGrupos(
        @Path("id") id: Long,
        @Query("tamanho") tamanho: Int = 20
    ): Single<GruposResponse>

    /**
     * Invitations to join communities, 10 per page by default.
     */
    @GET("https://www.rede-saude.example/rst-api/comunidades/convites/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getSolicitacoesGrupo(
        @Query("pagina") pagina: Int,
        @Query("tamanho") tamanho: Int = 10): Single<SolicitacaoGrupoResponse>

    /**
     * Deletes the community with this id; only the status is returned.
     */
    @DELETE("https://www.rede-saude.example/rst-api/comunidades/{id}/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun excluirGrupo(
        @Path("id") idGrupo: Long
    ): Single<Response<Void>>

    /**
     * Posts from all communities together, as opposed to getPostagensGrupo, which is limited to
     * one community id.
     */
    @GET("https://www.rede-saude.example/rst-api/comunidades/todos_posts")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getPostagemGrupos(
        @Query("pagina") pagina: Int,
        @Query("tamanho") tamanho: Int = 10
    ): Single<FeedsResponse>

    @GET("https://www.rede-saude.example/rst-api/comunidades/{id}/posts/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getPostagensGrupo(
        @Path("id") idGrupo: Long,
        @Query("pagina") pagina: Int,
        @Query("tamanho") tamanho: Int = 10
    ): Single<FeedsResponse>

    /**
     * The five feed methods below share the relative "composites/feed" path and differ only in the
     * query parameters they send. This one sends none.
     */
    @GET("composites/feed")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getFeeds(): Single<FeedsResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so the default categoria of null
     * requests the page with no category filter.
     */
    @GET("composites/feed")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getFeedsPaginacao(
        @Query("pagina") pagina: Int,
        @Query("categoria") categoria: String? = null
    ): Single<FeedsResponse>

    /**
     * The favoritos value is sent exactly as the caller passes it.
     */
    @GET("composites/feed")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getFeedsFavoritos(@Query("favoritos") favorito: String) : Single<FeedsResponse>

    @GET("composites/feed")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getFeedsSearch(@Query("filtro") filtro: String) : Single<FeedsResponse>

    /**
     * Paged form of getFeedsSearch: the same filtro plus a page number.
     */
    @GET("composites/feed")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getFeedsSearchPaginado(
        @Query("filtro") filtro: String,
        @Query("pagina") pagina: Int) : Single<FeedsResponse>

    /**
     * The String id is URL-encoded into the path segment.
     */
    @DELETE("composites/favorito/{id}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun removeFeedFavorito(@Path("id") id: String): Single<Response<Void>>

    /**
     * Leaves the community; Response<Void> reports only the status.
     */
    @DELETE("https://www.rede-saude.example/rst-api/comunidades/{id}/sair/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun sairDoGrupo(
        @Path("id") idGrupo: Long
    ): Single<Response<Void>>

    /**
     * Like listaTodosGrupos, the page size comes before the page number.
     */
    @GET("https://www.rede-saude.example/rst-api/notificacoes/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getNotificacoes(
        @Query("tamanho") tamanho: Int,
        @Query("pagina") pagina: Int
    ): Single<NotificacaoResponse>

    /**
     * Takes no paging parameters and reuses the notification response type.
     */
    @GET("https://www.rede-saude.example/rst-api/notificacoes/nao_lidas/")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getNotificacoesNaoLidas(
    ): Single<NotificacaoResponse>

    /**
     * Returns the whole Grupo for the id; any member list is whatever that object carries.
     */
    @GET("https://www.rede-saude.example/rst-api/comunidades/{idGrupo}")
    fun listaMembrosGrupos(
        @Path("idGrupo") idGrupo: Long
    ): Single<Grupo>

    /**
     * Fetches the IGEV questionnaire to be answered, resolved against the base URL.
     */
    @GET("igev/aplicar")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getQuestionario(): Single<ResponseQuestionarioIGEV>

    @GET("igev/resultado")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getLastResultIgev() : Single<ResultadoQuestionario>

    /**
     * Sends a POST with no body; the Response<Void> wrapper passes any status, including 401 or
     * 403, to the caller instead of raising an error.
     */
    @POST("api/v1/oauth/autorizar")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    fun checkToken() : Single<Response<Void>>

    /**
     * Asks the server whether an IGEV answer already exists, decoded into HasResponse.
     */
    @GET("igev/hasresponse")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun formIgevHasResponse() : Single<HasResponse>

    /**
     * Submits questionnaire answers; the reply is returned raw as ResponseBody.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("igev/salvar")
    fun postQuestionario(@Body respostasQuestionario: QuestionarioResposta): Single<ResponseBody>

    /**
     * Uses the same CurtidaConsulta body as curtir but posts it to the favorite endpoint.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("composites/favorito")
    fun favoritarFeed(@Body feedFavorio: CurtidaConsulta): Single<Response<Void>>

    /**
     * Likes an item through the composite service using a request body, unlike curtirPostUsuario,
     * which takes only a numeric post id in the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("composites/curtir")
    fun curtir(@Body curtida: CurtidaConsulta): Single<Response<Void>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/posts/{id}/like/")
    fun curtirPostUsuario(@Path("id") idPost: Long): Single<Response<Void>>

    /**
     * Composite unlike is a DELETE keyed by a String id, while social-post unlike is a POST to the
     * dislike path.
     */
    @DELETE("composites/curtir/{id}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun descurtir(@Path("id") id: String): Single<Response<Void>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/posts/{id}/dislike/")
    fun descurtirPostUsuario(@Path("id") idPost: Long): Single<Response<Void>>

    /**
     * Comment likes and dislikes mirror the post versions: a Long id in the path, no body, and the
     * status only.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comentarios/{id}/like/")
    fun curtirComentario(@Path("id") id: Long): Single<Response<Void>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comentarios/{id}/dislike/")
    fun descurtirComentario(@Path("id") id: Long): Single<Response<Void>>


    /**
     * Both object type and id are sent as strings, so the same call serves comments on any kind of
     * composite object.
     */
    @GET("composites/comentario")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun listaComentarios(
        @Query("tipoObjeto") tipoObjeto: String,
        @Query("idObjeto") idObjeto: String
    ): Single<ComentarioResponse>

    /**
     * The body is typed Any, so the configured converter serializes whatever runtime object is
     * passed.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("saude/medidas-autodeclaradas")
    fun postMedidas(@Body medida: Any): Single<Response<Void>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("composites/comentario")
    fun postComentario(@Body comentario: ComentarioConsulta): Single<Response<Void>>

    /**
     * Each map entry becomes a field of the JSON body, and null values are allowed. The created
     * comment is decoded only on success, inside a Response.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/posts/{id}/comentar/")
    fun comentarPost(
        @Path("id") id: String,
        @Body parametros: HashMap<String, Any?>) : Single<Response<ComentarioPostResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("composites/???")
    fun postComentarioUsuario(@Body comentario: ComentarioConsulta): Single<Response<Void>>

    /**
     * IGEV answer history, decoded into HistoricoIgev.
     */
    @GET("igev/historico")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun historyIgev(): Single<HistoricoIgev>

    /**
     * Health summary, sent without explicit headers.
     */
    @GET("saude/minha-saude")
    fun getSaude(): Single<SaudeResponse>

    /**
     * Both parameters are nullable, and a null one is left out of the query string.
     */
    @GET("https://www.rede-saude.example/rst-api/usuarios")
    fun listaMembros(
        @Query("tamanho") tamanho: Int?,
        @Query("pagina") pagina: Int?
    ): Single<MembrosResponse>

    /**
     * A null texto is omitted from the query just like a null page or size.
     */
    @GET("https://www.rede-saude.example/rst-api/usuarios/buscar")
    fun buscarMembrosPorTexto(
        @Query("texto") texto: String?,
        @Query("tamanho") tamanho: Int?,
        @Query("pagina") pagina: Int?
    ): Single<MembrosResponse>

    @HTTP(method = "DELETE", path = "https://www.rede-saude.example/rst-api/comunidades/{id}/remover_membro/", hasBody = true)
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun removerMembro(@Path("id") idGrupo: Long, @Body membro: Membro): Single<Response<Void>>

    /**
     * The query key here is "text", not the "texto" used by buscarMembrosPorTexto.
     */
    @GET("https://www.rede-saude.example/rst-api/comunidades/buscar")
    fun buscarComunidades(
        @Query("text") texto: String,
        @Query("tamanho") tamanho: Int,
        @Query("pagina") pagina: Int
    ): Single<GruposResponse>

    /**
     * Looks up a single user by CPF; a non-2xx reply errors the Single.
     */
    @GET("https://www.rede-saude.example/rst-api/usuarios/getbycpf/")
    fun buscarUsuarioByCpf(
        @Query("cpf") cpf: String
    ): Single<Usuario>

    /**
     * Each map key becomes a JSON field holding an array of user ids, so several members can be
     * invited in one request.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comunidades/{idGrupo}/convidar_membro_lista/")
    fun convidarMembroComunidade(
        @Path("idGrupo") idGrupo: Long,
        @Body body: HashMap<String, List<Long>>
    ): Single<Response<Void>>

    /**
     * Users outside the community, 12 per page by default.
     */
    @GET("https://www.rede-saude.example/rst-api/comunidades/{id}/nao_membros/")
    fun listaNaoMembros(
        @Path("id") id: Long,
        @Query("pagina") pagina: Int,
        @Query("tamanho") tamanho: Int = 12
    ): Single<GenericResponse<Membros>>

    /**
     * The map becomes the JSON body that names the notifications to mark as read.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/notificacoes/marcar_lida_lista/")
    fun marcarNotificacoesLidas(
        @Body parametros: HashMap<String, Any>
    ): Single<Response<Void>>

    /**
     * Invite, accept and refuse all post the Membro as the body and return the raw reply.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comunidades/{id}/convidar_membro/")
    fun convidarParaGrupo(
        @Path("id") idGrupo: Long,
        @Body membro: Membro
    ): Single<ResponseBody>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comunidades/{id}/aceitar_membro/")
    fun aceitarSolicitacaoGrupo(
        @Path("id") idGrupo: Long,
        @Body membro: Membro
    ): Single<ResponseBody>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comunidades/{id}/negar_membro/")
    fun recusarSolicitacaoGrupo(
        @Path("id") idGrupo: Long,
        @Body membro: Membro
    ): Single<ResponseBody>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/posts/")
    fun postarFeed(@Body parametros: HashMap<String, Any>): Single<Response<Void>>

    /**
     * Creates a post in the community and decodes the reply as a comment entity, wrapped in
     * Response.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comunidades/{idGrupo}/posts/")
    fun publicacaoGrupo(@Path("idGrupo") idGrupo: Long, @Body parametros: HashMap<String, Any>) : Single<Response<ComentarioResponse.Comentario>>

    /**
     * The String id is placed in the path; only the status is returned.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("https://www.rede-saude.example/rst-api/posts/{id}/")
    fun deletePost(@Path("id") id: String): Single<Response<Void>>

    /**
     * Every vaccine call uses the same relative path: GET lists, POST creates, PUT edits and
     * DELETE with an id removes.
     */
    @GET("vacinas/vacinas-autodeclaradas")
    fun getVacinas(): Single<Vacinas>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("vacinas/vacinas-autodeclaradas")
    fun gravarVacina(@Body novaVacina: NovaVacina): Single<Vacina>

    /**
     * A Completable completes on a 2xx reply and errors otherwise, so no body is read.
     */
    @DELETE("vacinas/vacinas-autodeclaradas/{id}")
    fun removerVacina(@Path("id") id: String): Completable

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("vacinas/vacinas-autodeclaradas")
    fun editarVacina(@Body novaVacina: Vacina?): Single<Vacina>

    /**
     * Replaces the community's data with the given Grupo; it sends no explicit headers, unlike
     * criarComunidades.
     */
    @PUT("https://www.rede-saude.example/rst-api/comunidades/{idGrupo}/")
    fun editarComunidade(
        @Path("idGrupo") idGrupo: Long,
        @Body grupo: Grupo
    ): Single<Response<Void>>

    /**
     * The created Grupo comes back inside a Response, so the caller checks the status before
     * reading it.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("https://www.rede-saude.example/rst-api/comunidades/")
    fun criarComunidades(
        @Body grupo: Grupo
    ): Single<Response<Grupo>>
}
