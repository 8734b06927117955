/*
 * Sends user feedback and asks a remote service to classify images of ingredients, dishes or
 * animals, returning each outcome as a ServiceResult. Every method builds a new API client with
 * ApiServiceProvider(1).provide() and calls one endpoint on it. Feedback goes through
 * runServiceCall and checks the response code. The three classify methods wrap whatever the API
 * returns in Success without inspecting it.
 */
package app.licensing.feedback

import app.common.util.runServiceCall
import app.network.ApiServiceProvider
import com.bean.model.AnimalClassifyResult
import com.bean.model.FeedbackRequest
import com.bean.model.ClassifyResult
import com.bdayues.model.result.ServiceResult
import java.io.IOException
import java.util.HashMap

/**
 * Server-side requests: feedback, ingredient/dish/animal image recognition.
 */
class ApiRepository {

    /**
     * The public entry point runs the private request inside runServiceCall, so callers get a
     * ServiceResult rather than handling the call directly.
     */
    suspend fun feedback(request: FeedbackRequest): ServiceResult<String> =
        runServiceCall { requestFeedback(request) }

    private suspend fun requestFeedback(request: FeedbackRequest): ServiceResult<String> {
        val api = ApiServiceProvider(1).provide()
        val response = api.addFeedback(request)
        // Only code 200 counts as success. Any other code, such as 500, becomes an Error whose
        // message is the fixed text followed directly by response.message, with no separator.
        return if (response.code == 200) {
            ServiceResult.Success(response.data)
        } else {
            ServiceResult.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    /**
     * Classifies the ingredient in a given image.
     * @return ServiceResult.Success containing the ClassifyResult.
     */
    suspend fun classifyIngredient(
        accessToken: String,
        params: HashMap<String, String>
    ): ServiceResult<ClassifyResult> {
        val api = ApiServiceProvider(1).provide()
        val data = api.classifyIngredient(accessToken, params)
        return ServiceResult.Success(data)
    }

    suspend fun classifyDish(
        accessToken: String,
        params: HashMap<String, String>
    ): ServiceResult<ClassifyResult> {
        val api = ApiServiceProvider(1).provide()
        val data = api.classifyDish(accessToken, params)
        return ServiceResult.Success(data)
    }

    /**
     * This has the same shape as classifyDish, but the result type is AnimalClassifyResult instead
     * of ClassifyResult.
     */
    suspend fun classifyAnimal(
        accessToken: String,
        params: HashMap<String, String>
    ): ServiceResult<AnimalClassifyResult> {
        val api = ApiServiceProvider(1).provide()
        val data = api.classifyAnimal(accessToken, params)
        return ServiceResult.Success(data)
    }
}
